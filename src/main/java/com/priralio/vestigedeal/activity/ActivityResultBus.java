package com.priralio.vestigedeal.activity;

import com.squareup.otto.Bus;

/**
 * The bus that carries MainActivity's activity results to the fragments registered on it.
 */
public class ActivityResultBus extends Bus {

    private static final ActivityResultBus INSTANCE = new ActivityResultBus();

    public static ActivityResultBus getInstance() {
        return INSTANCE;
    }
}
