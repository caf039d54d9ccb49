/*
 * Copies the "title" and "subject_id" intent extras into a FeaturesEducationActivity's fields when
 * inject is called. If an extra is absent, the field keeps the value it already holds.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeaturesEducationActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        FeaturesEducationActivity substitute = (FeaturesEducationActivity)target;
        // getExtras() is checked for null so that a title is kept when the intent has no bundle at
        // all. getIntExtra falls back to its default by itself.
        substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
        substitute.subjectId = substitute.getIntent().getIntExtra("subject_id", substitute.subjectId);
    }
}
