// Stand-in for the engine's platform-views controller: keeps its views by id.
package io.flutter.plugin.platform;

import app.adapter.ResultCallback;
import channels.PlatformViewCreateParams;
import channels.ResizeRequest;
import channels.TouchEvent;
import channels.ViewRenderMode;

import java.util.HashMap;

public class PlatformViewsController {
    public final HybridViewsController hybridController = new HybridViewsController(this);
    public final HashMap<Integer, View> views = new HashMap<>();
    long nextTextureId;

    public static class View {
        public PlatformViewCreateParams params;
        public long textureId; // -1 for a hybrid view
        public double top, left, width, height;
        public int direction;
        public boolean focusCleared;
        public TouchEvent touch;
    }

    void add(PlatformViewCreateParams p, long textureId) {
        if (views.containsKey(p.viewId)) {
            throw new IllegalStateException("Platform view " + p.viewId + " already exists");
        }
        View v = new View();
        v.params = p;
        v.textureId = textureId;
        v.top = p.top;
        v.left = p.left;
        v.width = p.width;
        v.height = p.height;
        v.direction = p.direction;
        views.put(p.viewId, v);
    }

    View get(int id) {
        View v = views.get(id);
        if (v == null) {
            throw new IllegalStateException("No platform view with id " + id);
        }
        return v;
    }

    // Returns the new texture id, or -2 when the view fell back to hybrid composition.
    public long createTextureView(PlatformViewCreateParams p) {
        if (p.renderMode == ViewRenderMode.TEXTURE_WITH_HYBRID_FALLBACK && hybridController.synchronizeToNativeViewHierarchy) {
            hybridController.createHybridView(p, true);
            return -2;
        }
        add(p, nextTextureId);
        return nextTextureId++;
    }

    public void dispose(int id) {
        get(id);
        // Only drops the record in this stub, whereas the engine's controller also disposes the
        // platform view itself.
        views.remove(id);
    }

    public void clearFocus(int id) {
        get(id).focusCleared = true;
    }

    public void offset(int id, double top, double left) {
        View v = get(id);
        v.top = top;
        v.left = left;
    }

    public void onTouch(TouchEvent event) {
        get(event.viewId).touch = event;
    }

    public void setDirection(int id, int direction) {
        get(id).direction = direction;
    }

    public void resize(ResizeRequest r, ResultCallback callback) {
        View v = get(r.viewId);
        v.width = r.width;
        v.height = r.height;
        callback.onResized(v.width, v.height);
    }
}
