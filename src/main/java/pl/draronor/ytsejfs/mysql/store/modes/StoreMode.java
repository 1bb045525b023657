package pl.draronor.ytsejfs.mysql.store.modes;

public enum StoreMode {
	MYSQL, SQLITE, UNKNOWN;

	// An unknown name gives UNKNOWN, which Main replaces with SQLITE
	public static StoreMode getByName(String name) {
		for(StoreMode mode : values()) {
			if(mode.name().equalsIgnoreCase(name)) return mode;
		}
		return UNKNOWN;
	}
}
