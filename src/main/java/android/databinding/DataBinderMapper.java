/*
 * Supplies only the minimum SDK level the binding runtime needs; there is no layout-to-binding
 * lookup.
 */
package android.databinding;

/**
 * Written by hand in place of the class that the data-binding compiler generates. ViewDataBinding
 * reads TARGET_MIN_SDK when it loads; bindings here are constructed directly, not looked up.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 16;
}
