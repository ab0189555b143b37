package com.norvira.model;

/**
 * Element of the legacy services holder (AllServicesInfo). Nothing reads or writes its contents.
 */
public class ServicesInfo {

}
