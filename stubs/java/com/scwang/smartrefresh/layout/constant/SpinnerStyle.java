// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): how a header or footer
// moves while pulled; only the style the app names.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
