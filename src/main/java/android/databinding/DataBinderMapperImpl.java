package android.databinding;

/**
 * The mapper DataBindingUtil creates. It holds the app's mapper, which brings in the mappers of
 * the libraries through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.sylevia.study.DataBinderMapperImpl());
  }
}
