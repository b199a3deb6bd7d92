// Stand-in for the engine's platform-views controller: keeps its views by id.
package io.flutter.plugin.platform;

import app.adapter.ResultCallback;
import channels.PlatformViewCreateParams;
import channels.ResizeRequest;
import channels.TouchEvent;
import channels.ViewRenderMode;

import java.util.HashMap;

public class m {
    public final n_2 a = new n_2(this);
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
    public long d(PlatformViewCreateParams p) {
        if (p.renderMode == ViewRenderMode.TEXTURE_WITH_HYBRID_FALLBACK && a.q) {
            a.b(p, true);
            return -2;
        }
        add(p, nextTextureId);
        return nextTextureId++;
    }

    public void e(int id) {
        get(id);
        views.remove(id);
    }

    public void c(int id) {
        get(id).focusCleared = true;
    }

    public void g(int id, double top, double left) {
        View v = get(id);
        v.top = top;
        v.left = left;
    }

    public void h(TouchEvent event) {
        get(event.viewId).touch = event;
    }

    public void k(int id, int direction) {
        get(id).direction = direction;
    }

    public void j(ResizeRequest r, ResultCallback callback) {
        View v = get(r.viewId);
        v.width = r.width;
        v.height = r.height;
        callback.onResized(v.width, v.height);
    }
}
