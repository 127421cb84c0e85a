/*
 * Runtime-retained qualifier keyed by an int, so several bindings of one type can coexist.
 */
package com.galsatec.comm.di.qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * 解决Dagger2 Provider提供int类型参数问题
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface IntNamed {
    int value();
}
