/*
 * Wraps a Context, first switching its locale through LocaleHelper when the current application
 * item sets a language that differs from the device's.
 */
package com.lanvolia.lighthouse.helpers;

import android.content.Context;

import com.lanvolia.lighthouse.system.AppLanguages;
import com.lanvolia.lighthouse.v3.context.ApplicationContextItem;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;

public class ContextWrapper extends android.content.ContextWrapper {
    public ContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context) {
        ApplicationContextItem application = LighthouseContextContainer.getCurrent().getApplication();
        if (application != null && application.getItem() != null) {
            int applicationLanguage = application.getItem().getLanguage();
            // AppLanguages.NONE means no language is set, leaving the context as given.
            if(applicationLanguage!=AppLanguages.NONE) {
                boolean isApplicationAndDeviceLanguagesSame = LocaleHelper.isApplicationAndDeviceLanguagesSame(applicationLanguage);

                if(!isApplicationAndDeviceLanguagesSame ) {
                    context = LocaleHelper.changeLocale(context,
                            applicationLanguage);
                }
            }
        }

        // A wrapper is always returned, around the original context when nothing changed.
        return new ContextWrapper(context);
    }
}
