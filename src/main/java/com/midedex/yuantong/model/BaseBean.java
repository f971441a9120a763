/*
 * Empty abstract class with no fields or methods, so it can only be subclassed.
 */
package com.midedex.yuantong.model;

public abstract class BaseBean {

}
