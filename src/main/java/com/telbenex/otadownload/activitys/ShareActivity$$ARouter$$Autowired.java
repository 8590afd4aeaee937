/*
 * Fills a ShareActivity's fields from the extras of the Intent that started it, acting as the
 * ISyringe that ARouter calls when the activity runs ARouter.getInstance().inject(this). Each
 * field reads one fixed extra key, and getSerializableExtra and getStringExtra return null for a
 * missing key, so that field becomes null.
 */
package com.telbenex.otadownload.activitys;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbenex.otadownload.bean.ChargeTestBean;
import com.telbenex.otadownload.bean.QuickTestBean;
import com.telbenex.otadownload.bean.StandTestBean;
import com.telbenex.otadownload.bean.StartTestBean;

public class ShareActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShareActivity substitute = (ShareActivity)target;
    // The "sharebitmap" extra carries image bytes, which ShareActivity decodes into the bitmap it
    // shows and shares.
    substitute.filepath = (byte[])substitute.getIntent().getSerializableExtra("sharebitmap");
    substitute.navtitile = substitute.getIntent().getStringExtra("navtitile");
    substitute.standTestBean = (StandTestBean)substitute.getIntent().getSerializableExtra("standtestbean");
    substitute.quickTestBean = (QuickTestBean)substitute.getIntent().getSerializableExtra("quicktestbean");
    substitute.chargeTestBean = (ChargeTestBean)substitute.getIntent().getSerializableExtra("chargetestbean");
    substitute.startTestBean = (StartTestBean)substitute.getIntent().getSerializableExtra("starttestbean");
  }
}
