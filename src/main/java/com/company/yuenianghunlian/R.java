package com.company.yuenianghunlian;

public final class R {
	private R() { }

	public static final class drawable {
		public static int icon = 0x7f0600d3;
		public static int push = 0x7f0600ec;

		private drawable() { }
	}

	public static final class string {
		public static int app_name = 0x7f0d001b;

		private string() { }
	}

	public static final class style {
		public static int DCloudActivityTheme = 0x7f0e00a4;

		private style() { }
	}

	public static final class xml {
		public static int file_provider_paths = 0x7f100002;

		private xml() { }
	}
}
