// Stand-in for the multi-type vlayout adapter library (not in the tree, not served): makes one registered
// MultiAdapter per data item and shows their rows in order.
package com.yy.mobile.multivlayout;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiDelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final Map<Class<?>, Class<? extends MultiAdapter>> registry = new HashMap<>();
    private final List<MultiAdapter> adapters = new ArrayList<>();

    public MultiDelegateAdapter(Context context, VirtualLayoutManager layoutManager) {
        this.context = context;
    }

    public void register(Class<?> dataClz, Class<? extends MultiAdapter> adapterClz) {
        registry.put(dataClz, adapterClz);
    }

    @SuppressWarnings("unchecked")
    public void setData(List<?> data) {
        adapters.clear();
        for (Object item : data) {
            Class<? extends MultiAdapter> clz = registry.get(item.getClass());
            if (clz == null) {
                throw new IllegalStateException("no adapter registered for " + item.getClass());
            }
            try {
                MultiAdapter adapter = clz.getDeclaredConstructor().newInstance();
                adapter.attach(context, item);
                adapters.add(adapter);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (MultiAdapter adapter : adapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    /** The view type is the index of the adapter that owns the row. */
    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < adapters.size(); i++) {
            int count = adapters.get(i).getItemCount();
            if (position < count) {
                return i;
            }
            position -= count;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MultiAdapter adapter = adapters.get(viewType);
        return adapter.onCreateViewHolder(parent, adapter.setItemViewType(0));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (MultiAdapter adapter : adapters) {
            int count = adapter.getItemCount();
            if (position < count) {
                adapter.onBindViewHolder(holder, position);
                return;
            }
            position -= count;
        }
    }
}
