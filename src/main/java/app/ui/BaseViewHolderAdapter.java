/*
 * RecyclerView adapter base that builds holders through reflection. onCreateViewHolder captures
 * the context and inflater, picks the item layout (a per-type custom layout or getLayoutId) and
 * inflates it. It then wraps the view in the holder class found among the adapter's generic
 * superclass arguments, falling back to BaseViewHolder. Binding is delegated to bindData, and
 * bindViewHolder runs once per new holder. Listeners for bean selection and data changes are
 * stored for subclasses to invoke.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolia.wd.common.bean.BaseBean;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Set up the base adapter to handle all typical common functions
 * All the subadapters only need to take care of the implementation related to themselves
 */
public abstract class BaseViewHolderAdapter<K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public LayoutInflater inflater;
    public Context context;
    public OnBeanSelectedListener listener;

    public interface OnBeanSelectedListener {
        void onBeanSelected(BaseBean bean);
    }

    public void setOnItemClickListener(OnBeanSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Told by adapters after their data has been replaced.
     */
    public OnDataChangedListener dataChangedListener;

    public interface OnDataChangedListener {
        void onDataChanged(Object data);
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.dataChangedListener = listener;
    }

    public final String getString(int resId) {
        // Returns an empty string until onCreateViewHolder has set context.
        if(context != null)
            return context.getString(resId) ;
        return  "";
    }

    @SuppressWarnings("unchecked")
    public final Class findViewHolderClass(Class clazz) {
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            for (Type type1 : types) {
                if (type1 instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) type1))
                    return (Class<?>) type1;
                else if (type1 instanceof ParameterizedType) {
                    Type rawType = ((ParameterizedType) type1).getRawType();
                    if (rawType instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) rawType))
                        return (Class<?>) rawType;
                }
            }
        }
        return null;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context and inflater are reassigned on every holder creation, so getString and
        // inflateItemView depend on this having run at least once.
        this.context = parent.getContext();
        inflater = LayoutInflater.from(this.context);
        K holder = createItemHolder(parent, viewType);
        holder.setAdapter(this);
        // bindViewHolder runs once per created holder, before any bindData call for that holder.
        bindViewHolder(holder);
        return holder;
    }

    public void bindViewHolder(K holder) {

    }

    @SuppressWarnings("unchecked")
    public final K instantiateHolder(Class holderClass, View view) {
        Constructor constructor;
        try {
            // non-static inner holders take the enclosing adapter as first constructor argument
            if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                // The outer parameter is the class that declares the holder, which may be a
                // parent of the runtime adapter class.
                constructor = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(this, view);
            } else {
                constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }


    @SuppressWarnings("unchecked")
    public K wrapHolder(View view) {
        Class viewHolderClass = null;

        Class clazz = this.getClass();
        // Walks up from the runtime class so that an adapter extending a generic adapter still
        // finds the holder type declared further up. The walk stops at the first match or at
        // Object's null superclass.
        while (viewHolderClass == null && clazz != null) {
            viewHolderClass = findViewHolderClass(clazz);
            clazz = clazz.getSuperclass();
        }

        K holder;
        if (viewHolderClass == null) {
            holder = (K) new BaseViewHolder(view);
        } else {
            holder = instantiateHolder(viewHolderClass, view);

        }
        if (holder == null) {
            holder = (K) new BaseViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        bindData(holder, position);
    }

    abstract public void bindData(K holder, int position);

    public K createHolder(ViewGroup parent, int itemLayoutId) {
        return wrapHolder(inflateItemView(itemLayoutId, parent));
    }

    public View inflateItemView(int itemLayoutId, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the view itself, while parent still
        // supplies the layout params.
        return inflater.inflate(itemLayoutId, parent, false);
    }

    public int getCustomLayoutId(int viewType) {
        return -1;
    }

    public abstract int getLayoutId();

    public int getItemLayout(int viewType) {
        int layoutId = getCustomLayoutId(viewType);
        // Values of 0 or below mean no custom layout; the default -1 always picks
        // getLayoutId().
        if (layoutId > 0) {
            return layoutId;
        }
        return getLayoutId();
    }

    public K createItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, getItemLayout(viewType));
    }
}
