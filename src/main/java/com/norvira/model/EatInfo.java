package com.norvira.model;

/**
 * Element of the legacy eat holder (AllEatInfo). Nothing reads or writes its contents.
 */
public class EatInfo {

}
