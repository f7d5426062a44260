package com.firebase.ui.database;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.List;

// Stand-in for FirebaseUI's FirebaseRecyclerAdapter: one row per child of the reference, each
// mapped onto the model class by field name; it listens until cleanup().
public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Counts adapters not yet cleaned up; FirebaseUI has no such field.
     */
    public static int listening;
    private final Class<T> mModelClass;
    private final int mModelLayout;
    private final Class<VH> mViewHolderClass;
    private final List<JSONObject> mChildren;

    public FirebaseRecyclerAdapter(Class<T> modelClass, int modelLayout, Class<VH> viewHolderClass, DatabaseReference ref) {
        mModelClass = modelClass;
        mModelLayout = modelLayout;
        mViewHolderClass = viewHolderClass;
        // Children are read once, so later data changes never reach the list; FirebaseUI keeps
        // listening.
        mChildren = ref.getChildren();
        listening++;
    }

    public void cleanup() {
        listening--;
    }

    protected abstract void populateViewHolder(VH viewHolder, T model, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mModelLayout, parent, false);
        try {
            return mViewHolderClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        JSONObject child = mChildren.get(position);
        T model;
        try {
            model = mModelClass.getDeclaredConstructor().newInstance();
            for (Field field : mModelClass.getDeclaredFields()) {
                if (child.has(field.getName())) {
                    field.setAccessible(true);
                    // Sets even private fields, with the value's text; Firebase's mapper uses only
                    // public fields or setters.
                    field.set(model, child.get(field.getName()).toString());
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        populateViewHolder(holder, model, position);
    }

    @Override
    public int getItemCount() {
        return mChildren.size();
    }
}
