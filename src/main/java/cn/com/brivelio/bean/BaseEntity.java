/*
 * Empty abstract base type with no fields or methods of its own.
 */
package cn.com.brivelio.bean;

public abstract class BaseEntity {
}
