/*
 * Declares empty Model and View2 interfaces that need no methods to implement.
 */
package com.priletec.supermarket.contract;

public class FallbackContract {
    public interface Model{

    }

    public interface View2{

    }
}
