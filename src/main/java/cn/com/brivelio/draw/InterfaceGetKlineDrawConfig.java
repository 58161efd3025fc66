/*
 * Bar count, bars per unit, left centre offset, width and padding used for bar layout.
 */
package cn.com.brivelio.draw;

/**
 * 配置类接口
 */
public interface InterfaceGetKlineDrawConfig {
    int getKlineDataSize();

    int getOneKlineCount();

    double getKlineCenterPaddingLeft();

    double getKlineWidth();

    double getKlinePadding();
}
