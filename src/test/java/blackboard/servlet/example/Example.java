/*
 * Wires a sample session together in one pass, and each step feeds the next. The user and course
 * are saved through their loaders and placed in the context before anything is rendered. The
 * course id is then reused to build the button's link. The user-agent parse runs against a Spring
 * mock request, so no servlet container is needed.
 */
package blackboard.servlet.example;

import blackboard.data.course.Course;
import blackboard.data.course.CourseManagerFactory;
import blackboard.data.user.User;
import blackboard.persist.user.UserDbLoader;
import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.servlet.data.TitlebarButtonBean;
import blackboard.servlet.renderer.login.LoginFormRenderer;
import blackboard.servlet.util.HttpUserAgent;

import org.springframework.mock.web.MockHttpServletRequest;

/**
 * The host's part, and no more: one user and one course in the current context, then the HTML of a
 * login form and of a titlebar button, and the browser parsed from a user-agent string.
 */
public class Example
{
  public static void main(String[] args) throws Exception
  {
    // The user is stored through the default loader first and only then set into the context, so
    // both hold the same object.
    User user = new User();
    user.setUserName("student1");
    UserDbLoader.Default.getInstance().addUser(user);
    Course course = new Course();
    course.setCourseId("HIST-101");
    course.setTitle("World History");
    CourseManagerFactory.getInstance().addCourse(course);
    Context context = ContextManagerFactory.getInstance().getContext();
    context.setUser(user);
    context.setCourse(course);

    // The arguments are positional. Going by the assertions in LoginFormRendererTest, the fourth
    // and fifth are the username and password labels and the sixth is the submit value. The
    // seventh is the forgot-password link text, the ninth the form action, the eleventh whether
    // the forgot link shows, the twelfth its target and the thirteenth the one-time token. The
    // twentieth is the reconciling flag.
    LoginFormRenderer login = new LoginFormRenderer(true, "Welcome", "Sign in to continue", "Username",
        "Password", "Sign In", "Forgot your password?", "_top", "/webapps/login/", "", true,
        "/webapps/blackboard/password", "token-1", "", "login", true, "New here?",
        "/webapps/blackboard/execute/selfCreateUser", "Create account", false, false, false);
    System.out.println("== Login form");
    System.out.println(login.render());

    // The href is built from the course set above, giving "/tools?course=HIST-101".
    TitlebarButtonBean button = new TitlebarButtonBean("Course Tools", "/tools?course=" + course.getCourseId(),
        null, "_blank", null);
    System.out.println("== Titlebar button");
    System.out.println(button.getHtml(false));

    MockHttpServletRequest request = new MockHttpServletRequest();
    request.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 "
        + "(KHTML, like Gecko) Chrome/120.0.6099.109 Safari/537.36");
    HttpUserAgent agent = HttpUserAgent.getInstance(request);
    System.out.println("== User agent");
    System.out.println(agent.getBrowser() + " " + agent.getMajorVersion() + "." + agent.getMinorVersion());
  }
}
