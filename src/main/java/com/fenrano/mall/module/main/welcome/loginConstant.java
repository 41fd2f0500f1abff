package com.fenrano.mall.module.main.welcome;

/**
 * loginConstant
 */
public class loginConstant {

    /**
     * extra key bundle
     */
    public static final String EXTRA_BUNDLE = "launchBundle";
}
