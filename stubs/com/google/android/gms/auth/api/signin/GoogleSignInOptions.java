/*
 * Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInOptions:
 * what a Google sign-in asks for (email, profile, extra scopes).
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * DEFAULT_SIGN_IN here sets neither email nor profile, while Play services' default asks for the
 * user's ID and basic profile.
 */
public final class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN =
            new GoogleSignInOptions(false, false, Collections.<Scope>emptySet());

    private final boolean email;
    private final boolean profile;
    private final Set<Scope> scopes;

    private GoogleSignInOptions(boolean email, boolean profile, Set<Scope> scopes) {
        this.email = email;
        this.profile = profile;
        this.scopes = scopes;
    }

    public static final class Builder {
        private boolean email;
        private boolean profile;
        private final Set<Scope> scopes = new LinkedHashSet<>();

        public Builder(GoogleSignInOptions options) {
            email = options.email;
            profile = options.profile;
            scopes.addAll(options.scopes);
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public Builder requestProfile() {
            profile = true;
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            this.scopes.add(scope);
            this.scopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(email, profile, Collections.unmodifiableSet(new LinkedHashSet<>(scopes)));
        }
    }
}
