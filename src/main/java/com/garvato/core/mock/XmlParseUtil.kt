/*
 * Loads mock rules from the app asset mock_configue.xml with an XML pull parser. A tagee start tag
 * creates the result list. Each mock element builds one MockBean from its child tags, and the bean
 * is added to the list when mock closes. Any exception, such as a missing asset or a bad number,
 * yields null rather than a partial list.
 */
package com.garvato.core.mock

import android.util.Xml
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream

class XmlParseUtil {

    companion object {
        private const val TAG = "XmlParseUtil"

        private fun openConfigStream(): InputStream {
            return BasicConfig.getInstance().appContext.resources.assets.open("mock_configue.xml")
        }

        /**
         * 解析mock配置
         */
        fun parseMockConfig() : List<MockBean>? {
            // Declared outside try so that finally can close whatever stream was opened.
            var configStream: InputStream? = null
            try {
                val xmlResourceParser = Xml.newPullParser()
                configStream = openConfigStream()
                // The encoding is given explicitly, so the parser reads the bytes as UTF-8.
                xmlResourceParser.setInput(configStream,"utf-8")
                var evenType = xmlResourceParser.eventType

                var mockList : ArrayList<MockBean>? = null
                var mockBean : MockBean? = null

                while (evenType != XmlPullParser.END_DOCUMENT) {
                    when(evenType) {
                        XmlPullParser.START_TAG -> {
                            // mock entries before any tagee tag are dropped because mockList is
                            // still null. A second tagee start replaces the list with an empty
                            // one.
                            if ("tagee" == xmlResourceParser.name){
                                mockList = ArrayList()
                            } else if ("mock" == xmlResourceParser.name) {
                                mockBean = MockBean()
                            } else if ("max" == xmlResourceParser.name) {
                                val nextText = xmlResourceParser.nextText()
                                // nextText moves the parser to the matching end tag. A non-integer
                                // max or min throws NumberFormatException, which the catch turns
                                // into a null result for the whole file.
                                mockBean?.max = nextText.toInt()
                            } else if ("min" == xmlResourceParser.name) {
                                val nextText = xmlResourceParser.nextText()
                                mockBean?.min = nextText.toInt()
                            } else if ("rspMin" == xmlResourceParser.name) {
                                mockBean?.rspMin = xmlResourceParser.nextText()
                            } else if ("mark" == xmlResourceParser.name) {
                                mockBean?.mark = xmlResourceParser.nextText()
                            } else if ("castType" == xmlResourceParser.name) {
                                mockBean?.castType = xmlResourceParser.nextText()
                            }

                        }
                        XmlPullParser.END_TAG -> {
                            if ("mock" == xmlResourceParser.name) {
                                if (mockBean != null && mockList != null) mockList.add(mockBean)
                            }
                        }
                    }
                    evenType = xmlResourceParser.next()
                }
                // Gives null without logging when the document has no tagee element. finally still
                // runs before the value is returned.
                return mockList
            } catch (ex: Throwable) {
                MLog.error(TAG,"pull2Xml error msg $ex")
            } finally {
                // runCatching swallows any error from close, so it cannot replace the returned
                // value.
                runCatching { configStream?.close() }
            }
            return null
        }

    }
}
