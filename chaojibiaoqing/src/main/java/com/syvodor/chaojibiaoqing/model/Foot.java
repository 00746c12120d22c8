/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.syvodor.chaojibiaoqing.model;

public class Foot {
}
