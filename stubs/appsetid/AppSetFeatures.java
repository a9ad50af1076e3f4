// Stand-in for Play services' AppSet feature list (not served here).
package appsetid;

import availability.ApiFeature;

public final class AppSetFeatures {
    public static final ApiFeature APP_SET_ID = new ApiFeature("app_set_id", 1L);
}
