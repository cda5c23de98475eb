package com.garvato.core.anchortag;

import java.util.ArrayList;
import java.util.List;

/**
 * Anchor tags for the tag picker: the tag type, one page of tags and the user's own tags.
 */
public class AnchorTagInfo {
    public int type;
    public List<String> tags = new ArrayList<>();
    public List<String> userTags = new ArrayList<>();
}
