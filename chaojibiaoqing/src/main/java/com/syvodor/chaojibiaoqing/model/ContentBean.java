/*
 * Empty model class with no fields or methods of its own.
 */
package com.syvodor.chaojibiaoqing.model;

public class ContentBean {
}
