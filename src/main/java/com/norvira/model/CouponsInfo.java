package com.norvira.model;

/**
 * Element of the legacy coupon holder (AllCouponsInfo). Nothing reads or writes its contents.
 */
public class CouponsInfo {

}
