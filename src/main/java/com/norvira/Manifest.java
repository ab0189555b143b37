package com.norvira;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * One nested class per resource kind; this one holds declared permission names.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.norvira.permission.C2D_MESSAGE";
    }
}
