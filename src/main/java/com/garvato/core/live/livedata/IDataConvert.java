package com.garvato.core.live.livedata;

import java.util.List;

/**
 * A home module that lays its items out as the rows the home list shows.
 */
public interface IDataConvert {
    List<LineData> convert();
}
