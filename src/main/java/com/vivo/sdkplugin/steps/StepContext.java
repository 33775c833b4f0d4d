/*
 * Declares the one callback a chain step uses to pass control on to the next step.
 */
package com.vivo.sdkplugin.steps;

/**
 * What a step of the authentication chain sees: it calls proceed() to hand on to the next step.
 */
public interface StepContext {
    void proceed();
}
