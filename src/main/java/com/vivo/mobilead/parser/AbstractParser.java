package com.vivo.mobilead.parser;

/** Base of the JSON answer parsers. */
public abstract class AbstractParser {
}
