/*
 * Declares an empty main entry point that does nothing when run.
 */
package com.cn.brilaria.code;

public class TestCode {

    public static void main(String[] args) {
    }
}
