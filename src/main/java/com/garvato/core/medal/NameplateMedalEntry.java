/*
 * Turns a list of nameplate attribute maps into a note string, skipping entries without a usable
 * id or m_url, and always reports itself usable.
 */
package com.garvato.core.medal;

import com.yy.mobile.util.DontProguardClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 铭牌勋章实体类
 */
@DontProguardClass
public class NameplateMedalEntry extends MedalBaseEntry {

    // 每项为一个铭牌的属性，需要包含 id 和 m_url
    public List<Map<String, String>> nameplateList = new ArrayList<>();

    @Override
    public String getNote() {
        StringBuilder sb = new StringBuilder();

        String prefix = "nameplate";
        for (Map<String, String> nameplate : nameplateList) {
            // 必要字段缺少或者为空，则过滤掉该数据
            String id = nameplate.get("id");
            String m_url = nameplate.get("m_url");
            if (id == null || id.isEmpty() || m_url == null || m_url.isEmpty()) {
                continue;
            }

            // Each kept entry adds a bracketed token of prefix, id and m_url hash, e.g. id 7 whose
            // m_url hashes to 123 gives [nameplate7123]. A negative hash adds a minus sign, and an
            // empty or fully filtered list gives an empty string.
            sb.append("[").append(prefix).append(id).append(m_url.hashCode()).append("]");
        }

        return sb.toString();
    }

    @Override
    public int getParserType() {
        return this.parserType;
    }

    @Override
    public void setParserType(int parserType) {
        this.parserType = parserType;
    }

    @Override
    public boolean canUse() {
        return true;
    }
}
