/*
 * Declares the account storage contract: clearing and counting accounts, inserting one, linking a
 * code to a user id, and reactive streams of token/sign-key pairs, sign keys and the current user.
 * ApiFactor is the value held in the lists that observeApiFactors emits.
 */
package fun.privavo.android.common;

import io.reactivex.Flowable;
import io.reactivex.Single;
import fun.privavo.android.DbAccount;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public interface AccountRepository {
	void clear();

	int count();

	Flowable<List<ApiFactor>> observeApiFactors();

	Flowable<List<String>> observeSignKeys();

	Single<DbAccount> observeUser();

	long insert(DbAccount account);

	void put(String code, long userId);

	public static final class ApiFactor {
		private final String token;
		private final String signKey;

		/**
		 * Both arguments are null-checked before assignment, so a null token or sign key throws
		 * here and an instance never holds null.
		 */
		public ApiFactor(String token, String signKey) {
			Intrinsics.checkParameterIsNotNull(token, "token");
			Intrinsics.checkParameterIsNotNull(signKey, "signKey");
			this.token = token;
			this.signKey = signKey;
		}

		public final String getToken() {
			return token;
		}

		public final String getSignKey() {
			return signKey;
		}

		@Override
		public boolean equals(Object other) {
			// Two instances are equal when both token and signKey match.
			if (this != other) {
				if (other instanceof ApiFactor) {
					ApiFactor apiFactor = (ApiFactor) other;
					if (Intrinsics.areEqual((Object) token, (Object) apiFactor.token) && Intrinsics.areEqual((Object) signKey, (Object) apiFactor.signKey)) {
						return true;
					}
				}

				return false;
			}

			return true;
		}

		@Override
		public int hashCode() {
			String token = this.token;
			// The hash is 31 * token hash + signKey hash, so it agrees with equals.
			int result = (token != null ? token.hashCode() : 0) * 31;
			String signKey = this.signKey;
			return result + (signKey != null ? signKey.hashCode() : 0);
		}

		@Override
		public String toString() {
			return "ApiFactor(token=" + token + ", signKey=" + signKey + ")";
		}
	}
}
