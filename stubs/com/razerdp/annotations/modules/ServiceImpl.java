package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Stand-in for an outside modules library's annotation (not served by any registry): marks a class
 * as the implementation of its service interfaces.
 */
@Target(ElementType.TYPE)
public @interface ServiceImpl {
}
