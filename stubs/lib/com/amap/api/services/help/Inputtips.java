// Stand-in for the AMap search SDK's Inputtips (com.amap.api.services.help): places matching a typed keyword,
// asked of the local server (GET place/search?keyword=&city=) off the main thread and given to the listener on the
// main thread with AMap's result code (1000 = OK).
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.PlaceServer;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final InputtipsListener l = listener;
        // Without the city limit the city only ranks the answers, so it isn't sent.
        PlaceServer.get("place/search", new PlaceServer.Answer() {
            @Override
            public void onAnswer(int code, JsonElement result) {
                List<Tip> tips = new ArrayList<>();
                if (code == PlaceServer.CODE_OK && result != null && result.isJsonArray()) {
                    for (JsonElement e : result.getAsJsonArray()) {
                        Tip tip = new Tip();
                        tip.setName(PlaceServer.string(e.getAsJsonObject(), "name"));
                        tip.setAddress(PlaceServer.string(e.getAsJsonObject(), "address"));
                        tip.setDistrict(PlaceServer.string(e.getAsJsonObject(), "district"));
                        tip.setPostion(PlaceServer.point(e.getAsJsonObject()));
                        tips.add(tip);
                    }
                }
                if (l != null) l.onGetInputtips(tips, code);
            }
        }, "keyword", query.getKeyword(), "city", query.getCityLimit() ? query.getCity() : "");
    }
}
