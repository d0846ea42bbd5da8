package androidx.databinding;

/** Registers the app's mapper; DataBindingUtil loads this class by name. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new fun.privavo.android.LayoutDataBinderMapper());
  }
}
