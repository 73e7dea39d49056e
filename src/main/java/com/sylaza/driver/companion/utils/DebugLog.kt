/*
 * Wraps android.util.Log so that nothing is written until initLog turns logging on, which happens
 * only when SystemParameter.getDBG() is true. Helpers log at info, error or debug level, and some
 * take the caller's class name as the tag. The *Long variants split a message into 2000-character
 * pieces, so each Log call gets at most that many characters.
 */
package com.sylaza.driver.companion.utils

import android.util.Log

object DebugLog {
    /**
     * Only initLog writes this flag, and only to true, so logging cannot be switched back off.
     */
    private var flagLog = false
    private const val LOG_MAXLENGTH = 2000

    /**
     * 控制日志
     */
    fun initLog() {
        if (SystemParameter.getDBG()) {
            flagLog = true
        }
    }


    /**
     * [I]等级等级的log打印

     * @param tag log的标签
     * @param content 需要打印的信息
     */
    fun i(tag: String, content: String) {
        if (flagLog) {
            Log.i(tag, content)
        }
    }

    fun i(content: String) {
        if (flagLog) {
            Log.i(tag(), content)
        }
    }

    /**
     * [E]等级等级的log打印

     * @param tag log的标签
     * @param content 需要打印的信息
     */
    fun e(tag: String, content: String) {
        if (flagLog) {
            Log.e(tag, content)
        }
    }

    fun e(tag: String, content: String, throwable: Throwable) {
        if (flagLog) {
            Log.e(tag, content, throwable)
        }
    }

    /**
     * [D]等级等级的log打印

     * @param tag log的标签
     * @param content 需要打印的信息
     */
    fun d(tag: String, content: String) {
        if (flagLog) {
            Log.d(tag, content)
        }
    }

    fun d(content: String) {
        if (flagLog) {
            Log.d(tag(), content)
        }
    }

    /**
     * 仅在调试模式下输出的log，标签为空格
     */
    fun fengLog(content: String) {
        if (flagLog) {
            Log.i(" ", content)
        }
    }

    /**
     * Reads element 4 of the current thread's stack trace, so the class returned depends on call
     * depth; calling tag() directly or through an extra layer picks a different frame.
     */
    fun tag(): String {
        val thread = Thread.currentThread()
        val element = thread.stackTrace
        return element[4].className
    }

    /**
     * For a 4500-character msg, this logs 0..2000 with tag TAG+"0", then 2000..4000 with TAG+"1",
     * then 4000..4500 with plain TAG. The loop stops after 100 pieces, so text beyond 200000
     * characters is not logged.
     */
    fun eLong(TAG: String, msg: String) {
        if (flagLog) {
            val strLength = msg.length
            var start = 0
            var end = LOG_MAXLENGTH
            for (i in 0..99) {
                //剩余的字符串如果小于规定长度，则全部输出
                if (strLength <= end) {
                    Log.e(TAG, msg.substring(start, strLength))
                    break
                }
                //剩余字符串大于规定长度，则截取规定长度输出
                Log.e(TAG + i, msg.substring(start, end))
                start = end
                end += LOG_MAXLENGTH
            }
        }
    }


    /**
     * Uses the same chunking as eLong, at info level.
     */
    fun iLong(TAG: String, msg: String) {
        if (flagLog) {
            val strLength = msg.length
            var start = 0
            var end = LOG_MAXLENGTH
            for (i in 0..99) {
                //剩余的字符串如果小于规定长度，则全部输出
                if (strLength <= end) {
                    Log.i(TAG, msg.substring(start, strLength))
                    break
                }
                //剩余字符串大于规定长度，则截取规定长度输出
                Log.i(TAG + i, msg.substring(start, end))
                start = end
                end += LOG_MAXLENGTH
            }
        }
    }

    /**
     * Uses the same chunking as eLong, at debug level.
     */
    fun dLong(TAG: String, msg: String) {
        if (flagLog) {
            val strLength = msg.length
            var start = 0
            var end = LOG_MAXLENGTH
            for (i in 0..99) {
                //剩余的字符串如果小于规定长度，则全部输出
                if (strLength <= end) {
                    Log.d(TAG, msg.substring(start, strLength))
                    break
                }
                //剩余字符串大于规定长度，则截取规定长度输出
                Log.d(TAG + i, msg.substring(start, end))
                start = end
                end += LOG_MAXLENGTH
            }
        }
    }
}
