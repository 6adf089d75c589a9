package app.cache;

/** DAO key whose converters RequiredConvertersProvider lists; CacheDB has no accessor for it. */
public interface CustomerDao2 {
}
