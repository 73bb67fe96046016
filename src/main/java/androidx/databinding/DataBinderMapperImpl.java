package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by this name (the data binding plugin would
 * generate it): the app's mapper, whose dependencies add the architecture and base adapters ones.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.tencent.k12gy.DataBinderMapperImpl());
    }
}
