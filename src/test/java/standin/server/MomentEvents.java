package standin.server;

/** Test helper: a moment of one user and what another did to it, recorded as the moments' endpoints record it. */
public final class MomentEvents {
    private MomentEvents() {
    }

    /** actor comments text on a new moment of author's; returns the moment id. */
    public static String commented(StandInServer server, String author, String actor, String text) {
        State state = server.state;
        State.Moment moment = state.newMoment(state.user(author));
        State.Comment comment = new State.Comment(state.newId(), moment, state.user(actor), null, text);
        moment.comments.add(comment);
        state.record(State.Event.Kind.COMMENT, state.user(actor), moment, comment);
        return moment.id;
    }

    /** actor likes (or spreads) a new moment of author's; returns the moment id. */
    public static String liked(StandInServer server, String author, String actor, boolean spread) {
        State state = server.state;
        State.Moment moment = state.newMoment(state.user(author));
        (spread ? moment.spreadBy : moment.likedBy).add(actor);
        state.record(spread ? State.Event.Kind.SPREAD : State.Event.Kind.LIKE, state.user(actor), moment, null);
        return moment.id;
    }
}
