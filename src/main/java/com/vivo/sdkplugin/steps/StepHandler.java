/*
 * Declares the single entry point a chain step runs, given the context it may proceed through.
 */
package com.vivo.sdkplugin.steps;

/**
 * One step of the authentication chain: it either proceeds or ends the chain with a result.
 */
public interface StepHandler {
    void handle(StepContext context);
}
