/*
 * Pretty-prints a JSON string by scanning it one character at a time, without parsing or
 * validating it. A newline and tab indent go after each opening bracket and comma, and before each
 * closing bracket.
 */
package com.sylaza.driver.companion.utils

class FormatUtil {
    fun printJson(jsonStr: String) {
        println(formatJson(jsonStr))
    }

    //按括号和逗号换行并缩进，逗号前是反斜杠时视为转义，不换行
    fun formatJson(jsonStr: String?): String {
        // Null or empty input returns an empty string before any scanning.
        var jsonStr = jsonStr
        if (null == jsonStr || "" == jsonStr)
            return ""
        val sb = StringBuilder()
        var last: Char? = null
        var current: Char? = null
        var indent = 0
        // Brackets and commas inside quoted values are treated as structure too. For example,
        // {"a":1} becomes {, a newline, a tab and "a":1, then a newline and }.
        for (i in 0 until jsonStr!!.length) {
            last = current
            current = jsonStr[i]
            when (current) {
                '{', '[' -> {
                    sb.append(current)
                    sb.append('\n')
                    indent++
                    addIndentBlank(sb, indent)
                }
                '}', ']' -> {
                    sb.append('\n')
                    // On unbalanced input such as "]" the indent can drop below zero.
                    // addIndentBlank then writes no tabs, because its range is empty.
                    indent--
                    addIndentBlank(sb, indent)
                    sb.append(current)
                }
                ',' -> {
                    sb.append(current)
                    if (last != '\\') {
                        sb.append('\n')
                        addIndentBlank(sb, indent)
                    }
                }
                else -> sb.append(current)
            }
        }
        return sb.toString()
    }

    private fun addIndentBlank(sb: StringBuilder, indent: Int) {
        for (i in 0 until indent) {
            sb.append('\t')
        }
    }
}
