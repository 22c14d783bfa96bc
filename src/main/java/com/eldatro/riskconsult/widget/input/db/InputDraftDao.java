/*
 * Creates and discards one instance when the class is initialized.
 */
package com.eldatro.riskconsult.widget.input.db;

public final class InputDraftDao {
    // 类加载时创建一个实例
    static {
        new InputDraftDao();
    }
}
