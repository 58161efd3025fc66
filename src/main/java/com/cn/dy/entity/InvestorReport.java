/*
 * Declares an empty class with no fields or methods.
 */
package com.cn.dy.entity;

public class InvestorReport {
}
