package app.session.model;

/** The player's profile, handed with an order to InterceptCallback; read in packed code. */
public class Profile {
}
