// Replacement of the build-generated android.databinding.DataBinderMapperImpl that DataBindingUtil loads: it hands on to the app's mapper.
package android.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.valtevio.jobmanage.DataBinderMapperImpl());
    }
}
