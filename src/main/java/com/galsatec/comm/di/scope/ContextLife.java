package com.galsatec.comm.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier telling apart contexts by their lifetime, e.g. "Application" or "Activity".
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface ContextLife {
    /**
     * Unqualified uses mean "Application"; an activity context must name "Activity" explicitly.
     */
    String value() default "Application";
}
