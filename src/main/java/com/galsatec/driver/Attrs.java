package com.galsatec.driver;

/**
 * 旧控件按下标读取的自定义属性（对应R.styleable）。
 */
public final class Attrs {

    private Attrs() {
    }

    public static final class Styleable {
        // 下标0: siv_title，标题（字符串或资源id）
        public static final int[] SettingItemView = {R.attr.siv_title};
        // 下标0: input_type，0 文本 / 1 数字 / 2 小数
        public static final int[] TextItem = {R.attr.input_type};

        private Styleable() {
        }
    }
}
