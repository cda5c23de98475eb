package taltetia.duowan.com.taltetia.api;

import taltetia.duowan.com.taltetia.hide.TaltetiaService;
import tv.athena.core.axis.AxisProvider;

/** Axis binding: AxisCenter finds "ITaltetiaService$$AxisBinder" by name and builds the service. */
public class ITaltetiaService$$AxisBinder implements AxisProvider<ITaltetiaService> {
    @Override
    public ITaltetiaService buildAxisPoint(Class<ITaltetiaService> clazz) {
        return new TaltetiaService();
    }
}
