// Replacement of the build-generated android.databinding.DataBinderMapperImpl that DataBindingUtil loads: it hands on to the app's mapper.
package android.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Loaded by name on first use (com.valtevio.jobmanage.DataBinderMapperImpl), so this
        // compiles while the app's mapper is still out of the build.
        addMapper("com.valtevio.jobmanage");
    }
}
