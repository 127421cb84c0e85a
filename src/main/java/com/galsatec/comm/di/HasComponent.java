package com.galsatec.comm.di;

/**
 * Interface indicating a Component
 *
 */
public interface HasComponent<C> {

    /**
     * Returns the component this holder exposes, typed by C.
     */
    C getComponent();
}
