/*
 * Declares TimeSelectView, an empty class with no fields or methods.
 */
package com.cn.brilaria.view;

public class TimeSelectView {
}
